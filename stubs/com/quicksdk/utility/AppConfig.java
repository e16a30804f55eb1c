package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use.
 * The game's host settings come from quicksdk_config.properties on the class path.
 */
public class AppConfig {
    private static AppConfig instance;
    private final Properties properties = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getResourceAsStream("/quicksdk_config.properties")) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return properties.getProperty(key);
    }

    public int getChannelType() {
        return Integer.parseInt(properties.getProperty("channel_type"));
    }

    public String getProductCode() {
        return properties.getProperty("product_code");
    }
}
