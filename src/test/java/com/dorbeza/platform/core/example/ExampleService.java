package com.dorbeza.platform.core.example;

import com.dorbeza.platform.core.pattern.base.BaseService;

import org.springframework.stereotype.Service;

/**
 * Example of a caller's service.
 */
@Service
public class ExampleService extends BaseService<ExampleEntity> {
}
