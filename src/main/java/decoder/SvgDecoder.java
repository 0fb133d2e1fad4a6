/*
 * Glide decoder that parses an SVG document from a stream and hands it back as a simple resource.
 * It sizes the document to the requested width and height.
 */
package decoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/** Reads an SVG document from a stream, sized to the requested target. */
public final class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public boolean handles(InputStream source, Options options) {
        // Claims every stream, so a source of the wrong type fails in decode.
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // SIZE_ORIGINAL keeps the document's own width or height; any other value replaces it.
            if (width != Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if (height != Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            // A parse failure becomes an IOException, the type decode may throw.
            throw new IOException(e);
        }
    }
}
