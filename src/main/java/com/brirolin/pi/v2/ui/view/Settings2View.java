/*
 * Version check outcomes: a newer Version, nothing newer, or a failure.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.Version;

public interface Settings2View extends BaseView {

    void onNewVersion(Version version);

    void onHasNoNewVersion();

    void onCheckVersionFailed();

}
