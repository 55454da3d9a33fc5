/*
 * Screens GameManager records to decide what the back key does.
 */
package com.dalvalia.mat4er;

enum Screen {
    MENU, GAME, PAUSE, SETTINGS;
}
