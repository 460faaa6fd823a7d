/*
 * Empty Serializable base shared by the request and response models.
 */
package com.tools.cache.net.model;

import java.io.Serializable;

public class CacheModel implements Serializable {
}
