/*
 * Empty serializable type that declares no fields of its own.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class ThirdModelRes implements Serializable {
}
