/*
 * One ad as the bar shows it: a title, a phone that may be empty, and the ad's text.
 */
package net.obrito.wandatv.core;

public final class AdItem {
    public final String title;
    public final String phone;
    public final String text;

    public AdItem(String title, String phone, String text) {
        this.title = title;
        this.phone = phone;
        this.text = text;
    }
}
