/*
 * Holds a public field that refers back to its own instance.
 */
package com.jalmevio.mosquito;

public class Lol {

    public Lol self = this;

}
