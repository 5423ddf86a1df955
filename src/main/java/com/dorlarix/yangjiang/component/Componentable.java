/*
 * Lets the adapter hand a row's model to a view holder.
 */
package com.dorlarix.yangjiang.component;

public interface Componentable {

    void setComponentModel(CustomerComponentModel model);
}
