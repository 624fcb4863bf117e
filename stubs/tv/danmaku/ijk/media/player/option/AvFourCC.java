// Stand-in for ijkplayer (not served): overlay pixel formats (FourCC codes).
package tv.danmaku.ijk.media.player.option;

public final class AvFourCC {

    public static final int SDL_FCC_RV16 = fourCC('R', 'V', '1', '6');
    public static final int SDL_FCC_RV32 = fourCC('R', 'V', '3', '2');

    private AvFourCC() {
    }

    private static int fourCC(char a, char b, char c, char d) {
        return a | (b << 8) | (c << 16) | (d << 24);
    }
}
