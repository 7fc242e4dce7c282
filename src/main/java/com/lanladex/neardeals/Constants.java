/*
 * Holds three shared string constants, labelled as a channel's id, name and description.
 */
package com.lanladex.neardeals;

public class Constants {
    public static final String CHANNEL_ID = "my_channel_01";
    public static final String CHANNEL_NAME = "Local Offers";
    public static final String CHANNEL_DESCRIPTION = "www.localoffers.example";
}
