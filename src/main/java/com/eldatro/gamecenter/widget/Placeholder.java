/*
 * Empty package-private class with no fields or methods.
 */
package com.eldatro.gamecenter.widget;

class Placeholder
{
}
