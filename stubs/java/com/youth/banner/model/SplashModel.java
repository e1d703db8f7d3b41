// Stand-in for the youth banner 1.4 (com.youth.banner:banner, as modified in this app): SplashModel, one page of the login splash banner: a lottie animation (asset file name) and two lines of text.
package com.youth.banner.model;

import java.io.Serializable;

public class SplashModel implements Serializable {
    public String lottieUrl;
    public String textLarge;
    public String textSmall;
}
