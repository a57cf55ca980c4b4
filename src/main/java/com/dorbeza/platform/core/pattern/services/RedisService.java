/*
 * Thin wrapper over the shared RedisTemplate that reads and deletes single keys.
 */
package com.dorbeza.platform.core.pattern.services;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class RedisService {

	@Autowired
	private RedisTemplate<String, Object> redisTemplate;

	public Object get(String key) {
		return redisTemplate.opsForValue().get(key);
	}

	public Boolean del(String key) {
		// True when a key was removed; the tests then read null for it.
		return redisTemplate.delete(key);
	}
}
