package app.melon.gl2drenderer;

/** Generated R Class for Library Projects.
 *  Used if we need references to resources in library classes.
 */
public final class R {
    private R() {}
};
