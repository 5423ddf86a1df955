package com.dorlarix.yangjiang.inter;

/**
 * <br/><br/>
 * <ul>
 *     <li><b>Description：单个的更新回调方法</b></li>
 * </ul>
 */
public interface OnSingleCallback {
}
