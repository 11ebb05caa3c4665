package com.cyrevo.extlibrary.view.pulldown;

import android.view.View;
import android.view.animation.Animation;

/**
 * 下拉列表header弹性部分
 */
public interface IPullDownElastic {

    /**
     * State codes passed to changeElasticState. Interface fields are implicitly public static
     * final.
     */
    static final int RELEASE_To_REFRESH = 0;// 释放刷新
    static final int PULL_To_REFRESH = 1;// 下拉刷新
    static final int REFRESHING = 2;// 正在刷新中
    static final int DONE = 3;// 刷新结束

    /**
     * 改变状态
     * 
     * @param state
     * @param isBack
     */
    public void changeElasticState(int state, boolean isBack);

    /**
     * 清除动画
     */
    public void clearAnimation();

    /**
     * 返回弹性部分高度
     * 
     * @return
     */
    public int getElasticHeight();

    /**
     * 返回弹性部分布局
     * 
     * @return
     */
    public View getElasticLayout();

    /**
     * 设置上次更新时间文字
     * 
     * @param text
     */
    public void setLastUpdateText(String text);

    /**
     * 改变状态时的提示信息
     * 
     * @param text
     */
    public void setTips(String text);

    /**
     * 设置Arrow的显示和隐藏
     * 
     * @param visibility
     */
    public void showArrow(int visibility);

    /**
     * 设置上次刷新信息的显示与隐藏
     * 
     * @param visibility
     */
    public void showLastUpdate(int visibility);

    /**
     * 设置progressBar的显示和隐藏
     * 
     * @param visibility
     */
    public void showProgressBar(int visibility);

    /**
     * 添加动画
     * 
     * @param animation
     */
    public void startAnimation(Animation animation);

}
