/*
 * Empty marker interface; it declares no methods, so implementing it imposes no obligations.
 */
package com.brirolin.pi.v2.ui.view;

public interface BaseView {

}
