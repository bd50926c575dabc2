package standin.web;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in audio for the streaming services' downloads and streams: a valid WAV file (8 kHz, 8-bit
 * mono) as long as the item's data says, whose tone depends on the item it is for.
 */
final class ToneWav {

    private ToneWav() {
    }

    static byte[] of(String id, int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        double frequency = 220 + Math.abs(id.hashCode() % 660);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * frequency * i / rate)));
        }
        return wav.array();
    }
}
