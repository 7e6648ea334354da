package com.IxraRex.game.FoxRush.stones;

/**
 * <p>
 * 岩石状态
 * </p>
 * 
 */
public enum StoneState {

    /** 界面中移动状态 */
    moving,
    /** 不可见状态 */
    invisable,

}
