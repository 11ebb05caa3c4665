/*
 * Screen operations the presenter side can call: the avatar, the nickname and opening a URL.
 */
package com.cyrevo.smartscale.view.main;

public interface MainView {

    void setAccountCard(String faceLogo, String nickname);

    void setMemberFaceLogo(String faceLogo);

    void openUrl(String buyUrl);

}
