package com.valsaren.components.speedometers;

import android.graphics.Canvas;

/**
 * Общий интерфейс для рисовальщиков спидометра.
 */
public interface Painter {

    /**
     * Метод отрисовки рисовальщика.
     */
    void draw(Canvas canvas);

    /**
     * Событие на изменение размера отображаемой модели.
     */
    void onSizeChanged(int w, int h);
}
