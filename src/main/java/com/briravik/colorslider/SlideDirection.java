/*
 * Axis a drag has locked onto; NONE means it is free.
 */
package com.briravik.colorslider;

enum SlideDirection {
	NONE, HORIZONTAL, VERTICAL
}
