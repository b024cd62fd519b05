package com.renrinix.asteroid.audio.service;

/**
 * An implementer must supply every callback, even ones it ignores. onSourceReady, onSourceCreation
 * and onSourceError all receive a Source; which one fires carries whether it was ready, registered
 * and connected. onPlayerStatusAvailable hands over source, player info and metadata in one call,
 * so a listener can set its whole state at once.
 */
public interface MediaCallbackInterface
{
    /**
     * Callback providing information on a newly created source which was previously ready and registered on the platform through cloud notification and is currently connected
     * 
     * @param source source updated by external event (cloud notifier, ...) before service has been launched
     */
    public void onSourceReady(Source source);

    /**
     * Callback providing information on a newly created source which was previously ready and registered on the platform through cloud notification and is currently not connected
     * 
     * @param source source updated by audio service
     */
    public void onSourceCreation(Source source);

    /**
     * Callback providing information on the active source
     * 
     * @param newSource current active source
     */
    public void onSourceChanged(Source newSource);

    /**
     * Callback providing information on removed source from platform management
     * 
     * @param oldSource old source
     */
    public void onSourceRemoved(Source oldSource);

    /**
     * Callback providing information on updated source item of the platform
     * 
     * @param source updated source
     */
    public void onSourceUpdate(Source source);

    /**
     * Callback providing information on a newly created source which was previously not ready and not registered on the platform through cloud notification and is not currently connected
     * 
     * @param source source errored
     */
    public void onSourceError(Source source);

    /**
     * Callback providing information on current player after media source is ready
     * 
     * @param source current source on which metadata belongs
     * @param info current playerInfo on which metadata belongs
     * @param metadata current metadata
     */
    public void onPlayerStatusAvailable(Source source, PlayerInfo info, Metadata metadata);

    /**
     * Callback providing information on service and player after media source is ready
     * 
     * @param playerInfo current playerInfo
     */
    public void onPlayerStateChanged(PlayerInfo playerInfo);

    /**
     * Callback providing information on metadata
     * 
     * @param metadata current metadata
     * @param position current position
     */
    public void onMetadataChanged(Metadata metadata, int position);
}
