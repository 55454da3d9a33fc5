/*
 * Game modes; Settings persists each one by its ordinal.
 */
package com.dalvalia.mat4er;

public enum GameType {
    SINGLE, MATCHER, PC;
}
