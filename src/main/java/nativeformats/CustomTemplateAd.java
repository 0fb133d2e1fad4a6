package nativeformats;

/** A native ad of a custom template. */
public interface CustomTemplateAd {
}
