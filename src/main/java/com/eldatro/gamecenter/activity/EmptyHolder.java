/*
 * Package-private class with no fields, methods or constructors.
 */
package com.eldatro.gamecenter.activity;

class EmptyHolder {
}
