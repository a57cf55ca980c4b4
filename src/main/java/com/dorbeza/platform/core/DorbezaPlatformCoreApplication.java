package com.dorbeza.platform.core;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Component scanning starts from this package, so the aspect and the controllers below it are
 * picked up.
 */
@SpringBootApplication
public class DorbezaPlatformCoreApplication {

	/**
	 * Main function of the application.
	 * @param args command line arguments. 
	 */
	public static void main(String[] args) {
		SpringApplication.run(DorbezaPlatformCoreApplication.class, args);
	}

}
