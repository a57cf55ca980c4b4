/*
 * Boots the whole context with default properties and checks the standalone Lettuce settings:
 * host, port and password. It then writes, reads and deletes one key to prove the connection works
 * end to end.
 */
package com.dorbeza.platform.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeza.platform.core.pattern.services.RedisService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * The service starts with the SINGLE Redis connection of TBSYSREDISINFO.
 */
@SpringBootTest
class DorbezaPlatformCoreApplicationTests {

	@Autowired
	private LettuceConnectionFactory connectionFactory;

	@Autowired
	private RedisTemplate<String, Object> redisTemplate;

	@Autowired
	private RedisService redisService;

	@Test
	void startsWithTheSingleRedisOfTheDatabase() {
		// Not being cluster-aware means the standalone configuration read below is the one in use.
		assertFalse(connectionFactory.isClusterAware());
		// RedisProperties' default host is "localhost": 127.0.0.1 comes from the SINGLE row
		assertEquals("127.0.0.1", connectionFactory.getStandaloneConfiguration().getHostName());
		assertEquals(6379, connectionFactory.getStandaloneConfiguration().getPort());
		// the row's PASSWORD is NULL: no password is sent
		assertFalse(connectionFactory.getStandaloneConfiguration().getPassword().isPresent());

		// Writes through the template and reads through RedisService; del must return true and the
		// next get null, showing the key was stored and then removed.
		redisTemplate.opsForValue().set("core-test-single", "value");
		assertEquals("value", redisService.get("core-test-single"));
		assertTrue(redisService.del("core-test-single"));
		assertNull(redisService.get("core-test-single"));
	}
}
