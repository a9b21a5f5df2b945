/*
 * Lets a loading animation have its speed set through one method.
 */
package com.garvonor.wheretogo.ui.image;

/**
 * @desciption 加载等待动画
 */
public interface PictureIndeterminate {
    void setAnimationSpeed(float speed);
}
