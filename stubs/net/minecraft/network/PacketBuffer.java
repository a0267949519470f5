// Stand-in for Minecraft 1.16.5's PacketBuffer: the bytes of a packet over a netty ByteBuf, with length-prefixed UTF-8 strings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) { this.buf = buf; }

    /** writeString: a VarInt byte length then the UTF-8 bytes; refuses a string longer than maxLength characters. */
    public PacketBuffer func_211400_a(String string, int maxLength) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (string.length() > maxLength) {
            // The game throws netty's EncoderException here, not IllegalArgumentException.
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        if (bytes.length > 32767) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max 32767)");
        }
        writeVarInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /** readString: reads what func_211400_a wrote; refuses more than maxLength characters. */
    public String func_150789_c(int maxLength) {
        int length = readVarInt();
        if (length > maxLength * 4) {
            // The game throws netty's DecoderException, not IllegalStateException.
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed ("
                + length + " > " + maxLength * 4 + ")");
        }
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero");
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        }
        return s;
    }

    private void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            // The game throws a plain RuntimeException here.
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    // ByteBuf's own members, which a PacketBuffer (a ByteBuf in the game) has too.
    public PacketBuffer writeByte(int value) { buf.writeByte(value); return this; }
    public short readUnsignedByte() { return buf.readUnsignedByte(); }
    public int readableBytes() { return buf.readableBytes(); }
}
