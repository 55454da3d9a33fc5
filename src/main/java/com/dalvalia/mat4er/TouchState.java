/*
 * Kinds of touch gesture: none yet, a click, or a drag.
 */
package com.dalvalia.mat4er;

enum TouchState {NONE, CLICK, DRAG};
