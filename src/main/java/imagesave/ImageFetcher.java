/*
 * Downloads a URL fully into memory as a byte array and closes the stream afterwards.
 */
package imagesave;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载网络图片
 */
public class ImageFetcher {

    public byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
