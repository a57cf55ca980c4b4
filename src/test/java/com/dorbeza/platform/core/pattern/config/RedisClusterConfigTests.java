/*
 * Starts the context with single.enable false and cluster.enable true. It checks that the Lettuce
 * factory becomes cluster-aware with the three configured nodes, then writes, reads and deletes a
 * key through the cluster.
 */
package com.dorbeza.platform.core.pattern.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeza.platform.core.pattern.services.RedisService;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * With the cluster enabled, the connection goes to the nodes of the CLUSTER row.
 */
@SpringBootTest(properties = { "single.enable=false", "cluster.enable=true" })
class RedisClusterConfigTests {

	@Autowired
	private LettuceConnectionFactory connectionFactory;

	@Autowired
	private RedisTemplate<String, Object> redisTemplate;

	@Autowired
	private RedisService redisService;

	@Test
	void connectsToTheNodesOfTheClusterRow() {
		assertTrue(connectionFactory.isClusterAware());
		// Collected into a set of host:port strings so node order does not matter.
		Set<String> nodes = connectionFactory.getClusterConfiguration().getClusterNodes().stream()
				.map(node -> node.getHost() + ":" + node.getPort()).collect(Collectors.toSet());
		assertEquals(Set.of("127.0.0.1:7001", "127.0.0.1:7002", "127.0.0.1:7003"), nodes);

		redisTemplate.opsForValue().set("core-test-cluster", "value");
		assertEquals("value", redisService.get("core-test-cluster"));
		// The delete's result is not checked; it only clears the key the test wrote.
		redisService.del("core-test-cluster");
	}
}
