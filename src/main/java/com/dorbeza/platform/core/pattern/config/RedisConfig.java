/*
 * Builds the Redis connection from settings read out of a database table through SearchService,
 * not from property files. Each factory method asks redisProperties for the first row of one type,
 * then builds a Lettuce factory. That factory is a pooled cluster client when cluster.enable is
 * set, or a plain standalone one when single.enable is set. redisTemplate wires whichever
 * RedisConnectionFactory bean exists with string keys and JSON values.
 */
package com.dorbeza.platform.core.pattern.config;

import com.dorbeza.platform.core.pattern.services.SearchService;
import com.dorbeza.platform.core.pattern.sql.BaseSYSSQL;

import io.lettuce.core.TimeoutOptions;
import io.lettuce.core.cluster.ClusterClientOptions;
import io.lettuce.core.cluster.ClusterTopologyRefreshOptions;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisClusterConfiguration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.RedisPassword;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceClientConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.connection.lettuce.LettucePoolingClientConfiguration;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.repository.configuration.EnableRedisRepositories;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
@EnableRedisRepositories
public class RedisConfig<T> {

    private Logger logger = LoggerFactory.getLogger(RedisConfig.class);

    /**
     * Must be injected before either factory bean runs, since the connection settings are read
     * through it at startup.
     */
    @Autowired
    private SearchService<T> searchService;

    @Bean
    @ConditionalOnProperty(prefix = "cluster", name = "enable")
    public LettuceConnectionFactory redisConnectionFactoryCY() {

        // Needs a first row whose R_TYPE is CLUSTER; otherwise no Cluster object is set and
        // getCluster() returns null on the next line.
        RedisProperties redisProp = redisProperties("CLUSTER");

        RedisClusterConfiguration redisClusterConfiguration = new RedisClusterConfiguration(redisProp.getCluster().getNodes());
        // A null PASSWORD column gives no password.
        redisClusterConfiguration.setPassword(RedisPassword.of(redisProp.getPassword()));

        GenericObjectPoolConfig<T> genericObjectPoolConfig = new GenericObjectPoolConfig<>();
        // Topology is re-read on Lettuce's adaptive triggers, such as moved redirects, and such
        // refreshes are spaced at least 10 seconds apart.
        ClusterTopologyRefreshOptions clusterTopologyRefreshOptions = ClusterTopologyRefreshOptions.builder()
                .enableAllAdaptiveRefreshTriggers()
                .adaptiveRefreshTriggersTimeout(Duration.ofSeconds(10))
                .build();
        // Commands that get no reply within 30 seconds are timed out by the client.
        ClusterClientOptions clusterClientOptions = ClusterClientOptions.builder()
                .timeoutOptions(TimeoutOptions.enabled(Duration.ofSeconds(30)))
                .topologyRefreshOptions(clusterTopologyRefreshOptions)
                .build();
        // The pool uses the GenericObjectPoolConfig defaults; nothing here tunes its size.
        LettuceClientConfiguration lettuceClientConfiguration = LettucePoolingClientConfiguration.builder()
                .poolConfig(genericObjectPoolConfig)
                .clientOptions(clusterClientOptions)
                .build();

        logger.info("使用 CLUSTER 連線，" + redisProp.getCluster().getNodes());

        return new LettuceConnectionFactory(redisClusterConfiguration, lettuceClientConfiguration);
    }

    @Bean
    @ConditionalOnProperty(prefix = "single", name = "enable")
    public LettuceConnectionFactory redisConnectionFactorySY() {

        RedisStandaloneConfiguration redisConf = new RedisStandaloneConfiguration();
        // With no matching row, RedisProperties keeps its defaults of localhost, port 6379 and a
        // null password.
        RedisProperties redisProp = redisProperties("SINGLE");

        redisConf.setHostName(redisProp.getHost());
        redisConf.setPort(redisProp.getPort());
        redisConf.setPassword(RedisPassword.of(redisProp.getPassword()));

        logger.info("使用 SINGLE 連線，" + redisProp.getHost());

        // Unlike the cluster factory, this one uses the default client configuration, with no pool
        // or timeouts set here.
        return new LettuceConnectionFactory(redisConf);

    }

    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        redisTemplate.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        return redisTemplate;
    }

    private RedisProperties redisProperties(String type) {
        RedisProperties redisProp = new RedisProperties();
        Map<String, Object> param = new HashMap<>();
        param.put("TYPE", type);
        // TYPE is passed as the query parameter. Only the first returned row is read, and an empty
        // result leaves every default in place.
        List<Map<String, Object>> redisInfo = searchService.getSearchResult(BaseSYSSQL.getRedisInfoSQL(), param);
        if (redisInfo.size() > 0) {
            Map<String, Object> redisMap = redisInfo.get(0);
            // R_TYPE is checked on its own, not against type; a missing column becomes the text
            // "null" and matches neither branch.
            if ("SINGLE".equals(Objects.toString(redisMap.get("R_TYPE")))) {
                redisProp.setHost(Objects.toString(redisMap.get("HOST")));
                // PORT must be a whole number in text form; anything else, including null, throws
                // NumberFormatException during startup.
                redisProp.setPort(Integer.parseInt(Objects.toString(redisMap.get("PORT"))));
                logger.info("使用 SINGLE 連線，" + Objects.toString(redisMap.get("HOST")) + ", " + Objects.toString(redisMap.get("PORT")));
            }
            if ("CLUSTER".equals(Objects.toString(redisMap.get("R_TYPE")))) {
                RedisProperties.Cluster cluster = new RedisProperties.Cluster();
                // Max redirects stay on this object only; the cluster factory reads just the node
                // list and the password.
                cluster.setMaxRedirects(3);
                // Nodes are split on commas with no trimming, so "h1:7000, h2:7001" keeps a
                // leading space on the second node.
                cluster.setNodes(Arrays.asList(Objects.toString(redisMap.get("NODES")).split(",")));
                redisProp.setCluster(cluster);
                logger.info("使用 CLUSTER 連線，" + Objects.toString(redisMap.get("NODES")));
            }
            // The null default keeps a missing PASSWORD as null instead of the text "null".
            redisProp.setPassword(Objects.toString(redisMap.get("PASSWORD"), null));
        }
        return redisProp;
    }

}
