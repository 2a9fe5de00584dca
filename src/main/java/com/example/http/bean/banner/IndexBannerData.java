package com.example.http.bean.banner;

/**
 * Item of the home banner list (getHomeBanner, which nothing calls).
 */
public class IndexBannerData {
}
