package com.solvitra.wirelesspcmouse.keyboard.kk.utils;

/**
 * One queued keyboard report: the key usage and the modifier bits.
 */
public class KeyEventModel {
    private byte opcode;
    private byte mod;

    public void put_opcode(byte opcode) {
        this.opcode = opcode;
    }

    public void put_mod(byte mod) {
        this.mod = mod;
    }

    public byte get_opcode() {
        return opcode;
    }

    public byte get_mod() {
        return mod;
    }
}
