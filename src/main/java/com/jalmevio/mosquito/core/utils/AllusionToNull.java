/*
 * Empty class with no fields or methods; only its type can be referenced.
 */
package com.jalmevio.mosquito.core.utils;

public class AllusionToNull {
}
