package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's tone player, which no registry reached here serves. The
 * phone's speaker is a device: this keeps the tone it is given and plays nothing.
 */
public class Sound {

    private final byte[] data;
    private final int type;

    public Sound(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    public void play(int loops) {
    }
}
