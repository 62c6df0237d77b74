/*
 * A callback through which a LevelButton reports which level was released.
 */
package com.fenverel.views;

public interface LevelButtonListener {
    public void buttonPressed();
    public void buttonReleased(int level);
}
