/*
 * Central set of string constants that applications use as broadcast or start actions and as extra
 * keys, so that senders and receivers match on identical text. Entries are grouped by feature, and
 * an action is usually followed by the extra keys that go with it.
 */
package com.renrinix.asteroid;

/**
 * Every member is a compile-time String constant, so Java copies the values into each class that
 * uses them; changing a value means recompiling those users too.
 */
public final class ParrotIntent
{
    //user defined actions
    //These are actions used to communicate within Asteroid applications
    //They should follow use the following syntax:
    //      android.intent.action.xxx  for system apps
    //      com.renrinix.xxx             for other apps
    //      com.yyyy.zzz               for operator specific application (where yyyy is the
    //      operator name and zzz a name defined by the operator

    //Volume mount state
    public static final String ACTION_VOLUME_MOUNTED = "com.renrinix.device.management.action.VOLUME_MOUNTED";
    public static final String ACTION_VOLUME_UNMOUNTED = "com.renrinix.device.management.action.VOLUME_UNMOUNTED";

    //Boot
    public static final String ACTION_PARROT_BOOTDONE = "com.renrinix.BOOTDONE";

    //Dialer
    public static final String ACTION_DIALER = "com.renrinix.dialer";

    //History
    public static final String ACTION_CALL_HISTORY = "com.renrinix.callhistorystart";

    //Media
    public static final String ACTION_MEDIALIST = "com.renrinix.mediaList";
    public static final String ACTION_SHOW_CURRENT_LIST = "com.renrinix.showCurrentList";
    public static final String ACTION_MEDIAPLAYER = "com.renrinix.mediaplayer";
    public static final String ACTION_MEDIAPLAYER_TUNER = "com.renrinix.mediaplayer.tuner";
    /**
     * Unlike the actions around it, this extra key is a bare name with no dotted prefix.
     */
    public static final String EXTRA_MEDIAPLAYER_SWITCH_SOURCE = "switch_source";
    public static final String ACTION_AUDIO_EFFECTS = "com.renrinix.audioeffects";
    public static final String ACTION_MEDIA_PREVIOUS = "com.renrinix.audioservice.previousmedia";
    public static final String ACTION_MEDIA_NEXT = "com.renrinix.audioservice.nextmedia";
    public static final String ACTION_MEDIA_PLAYPAUSE = "com.renrinix.audioservice.playpause";
    /**
     * The three notification-flag extra keys share one value, so a receiver that reads
     * "uiNotifFlags" gets the flags whichever of the previous, next or play-pause actions arrived.
     */
    public static final String ACTION_MEDIA_PREVIOUS_EXTRA_UI_NOTIF_FLAGS = "uiNotifFlags";
    public static final String ACTION_MEDIA_NEXT_EXTRA_UI_NOTIF_FLAGS = "uiNotifFlags";
    public static final String ACTION_MEDIA_PLAYPAUSE_EXTRA_UI_NOTIF_FLAGS = "uiNotifFlags";

    //Audio Service
    public static final String ACTION_PARROT_AUDIO_SERVICE_START = "com.renrinix.asteroid.audio.service.START";
    public static final String ACTION_PARROT_AUDIO_SERVICE_STOP = "com.renrinix.asteroid.audio.service.STOP";
    public static final String ACTION_PARROT_AUDIO_AUDIO_ON = "com.renrinix.asteroid.AUDIO_ON";
    public static final String ACTION_PARROT_AUDIO_AUDIO_OFF = "com.renrinix.asteroid.AUDIO_OFF";
    /**
     * A single extra key, used with both the AUDIO_ON and the AUDIO_OFF action above.
     */
    public static final String ACTION_PARROT_AUDIO_AUDIO_ONOFF_EXTRA = "playerInfo";
    public static final String ACTION_PARROT_COMMUNICATION_ON = "com.renrinix.asteroid.COMMUNICATION_ON";
    public static final String ACTION_PARROT_COMMUNICATION_OFF = "com.renrinix.asteroid.COMMUNICATION_OFF";

    //Audio Service Source information
    public static final String ACTION_SOURCE_CHANGED = "com.renrinix.asteroid.SourceChanged";
    /**
     * Each source action below has its own constant for the extra, but all of them hold "source",
     * so one key reads the source from any of these intents.
     */
    public static final String ACTION_SOURCE_CHANGED_EXTRA_SOURCE = "source";
    public static final String ACTION_SOURCE_ERROR = "com.renrinix.asteroid.SourceError";
    public static final String ACTION_SOURCE_ERROR_EXTRA_SOURCE = "source";
    public static final String ACTION_SOURCE_CREATION = "com.renrinix.asteroid.SourceCreation";
    public static final String ACTION_SOURCE_CREATION_EXTRA_SOURCE = "source";
    public static final String ACTION_SOURCE_READY = "com.renrinix.asteroid.SourceReady";
    public static final String ACTION_SOURCE_READY_EXTRA_SOURCE = "source";
    public static final String ACTION_SOURCE_REMOVE = "com.renrinix.asteroid.SourceRemove";
    public static final String ACTION_SOURCE_REMOVE_EXTRA_SOURCE = "source";
    /**
     * The constant is named UPDATED but its action string ends in "SourceUpdate"; receivers must
     * match the string, not the name.
     */
    public static final String ACTION_SOURCE_UPDATED = "com.renrinix.asteroid.SourceUpdate";
    public static final String ACTION_SOURCE_UPDATED_EXTRA_SOURCE = "source";
    /**
     * Only the update action has a second extra, which holds the reason alongside the source.
     */
    public static final String ACTION_SOURCE_UPDATED_EXTRA_REASON = "reason";

    //Logging Control
    public static final String ACTION_ACTIVE_CALL = "com.renrinix.ACTIVE_CALL";
    public static final String ACTION_DIALING_CALL = "com.renrinix.DIALING_CALL";
    public static final String ACTION_RINGING_CALL = "com.renrinix.RINGING_CALL";
    public static final String ACTION_INCOMING_CALL = "com.renrinix.INCOMING_CALL";
    public static final String ACTION_OUTGOING_CALL = "com.renrinix.OUTGOING_CALL";
    /**
     * These extra keys go with the outgoing call action and are short bare names without the
     * package prefix.
     */
    public static final String EXTRA_OUTGOING_CALL_ID = "caller_id";
    public static final String EXTRA_OUTGOING_CALL_CONTACT_ID = "contact_id";
    public static final String EXTRA_OUTGOING_CALL_CONTACT_NAME = "contact_name";
    public static final String EXTRA_OUTGOING_CALL_CONTACT_PHOTO = "contact_photo";
    public static final String EXTRA_OUTGOING_CALL_PHONE_ID = "phone_id";
    public static final String EXTRA_OUTGOING_CALL_PHONE_TYPE = "phone_type";
    public static final String EXTRA_OUTGOING_CALL_PHONE_NUMBER = "phone_number";

    // Audio Control
    public static final String MUTE_ON_STREAMING_CHANGE = "com.renrinix.muteOnStreaming";

    // Front Panel
    public static final String FRONTPANEL_ON = "com.renrinix.asteroid.FrontPanelON";
    /**
     * The ON and OFF actions differ only in their last word, so a receiver registered for one
     * never gets the other.
     */
    public static final String FRONTPANEL_OFF = "com.renrinix.asteroid.FrontPanelOFF";

    // Display a source in auto display
    public static final String COM_PARROT_ACTION_AUTO_DISPLAY_SOURCE_UPDATE = "com.renrinix.action.auto.display.source.update";
    /**
     * Unlike the short extras elsewhere, these two extra keys carry the full dotted prefix, like
     * the action they accompany.
     */
    public static final String COM_PARROT_EXTRA_AUTO_DISPLAY_SOURCE = "com.renrinix.extra.auto.display.source.update";
    public static final String COM_PARROT_EXTRA_AUTO_DISPLAY_SOURCE_IS_SYSTEM = "com.renrinix.extra.auto.display.source.system";
    /**
     * These bare strings, and the "auto" constant below, are short words rather than dotted names
     * like the keys just above.
     */
    public static final String COM_PARROT_EXTRA_AUTO_DISPLAY_SOURCE_HEADLIGHTS_UNIKA = "headlights_unika";
    public static final String COM_PARROT_EXTRA_AUTO_DISPLAY_SOURCE_HEADLIGHTS_WIRE = "headlights_wire";
    public static final String COM_PARROT_EXTRA_AUTO_DISPLAY_SOURCE_GPS = "gps";
    /**
     * The headlights action and its extra form a pair separate from the source update action
     * above.
     */
    public static final String COM_PARROT_ACTION_AUTO_DISPLAY_HEADLIGHTS = "com.renrinix.action.headlights";
    public static final String COM_PARROT_EXTRA_AUTO_DISPLAY_HEADLIGHTS_ON = "com.renrinix.extra.headlights.on";
    public static final String COM_PARROT_EXTRA_AUTO_DISPLAY_SOURCE_AUTO = "auto";

    // Driver Distraction
    public static final String COM_PARROT_ACTION_DRIVER_DISTRACTION = "com.renrinix.DRIVER_WL";
    /**
     * Bare-name extra keys for the driver distraction action above.
     */
    public static final String COM_PARROT_EXTRA_DRIVER_DISTRACTION_ACTIVATION = "activation";
    public static final String COM_PARROT_EXTRA_DRIVER_DISTRACTION_WHITELIST = "whitelist";
    /**
     * Unlike the other actions, this value has no com.renrinix prefix; receivers must register for
     * the string exactly as written.
     */
    public static final String COM_PARROT_ACTION_DRIVER_DISTRACTION_PREFERENCE = "driver.distraction.preference";
    /**
     * The extra key is the action string plus a ".extra" suffix, so both share the same root
     * without the package prefix.
     */
    public static final String COM_PARROT_EXTRA_DRIVER_DISTRACTION_PREFERENCE = "driver.distraction.preference.extra";

    // Parking brake and rear gear
    public static final String ACTION_PARKING_BREAK = "com.renrinix.parkingbreak";
    /**
     * The parking and rear gear actions each have a status extra whose key is the action string
     * plus ".status".
     */
    public static final String EXTRA_PARKING_BREAK = "com.renrinix.parkingbreak.status";
    public static final String ACTION_REARGEAR = "com.renrinix.reargear";
    public static final String EXTRA_REARGEAR = "com.renrinix.reargear.status";

    // Voice Reco
    public static final String ACTION_VOICERECO_CONTACT = "com.renrinix.voicereco.CONTACT";
    /**
     * The contact and music actions share one prefix and differ only in their upper-case final
     * word.
     */
    public static final String ACTION_VOICERECO_MUSIC = "com.renrinix.voicereco.MUSIC";

    // Asteroid Smart Media Error
    public static final String COM_PARROT_ACTION_MEDIA_ERROR_FULL = "com.renrinix.media_error_full";
    /**
     * Actions for a full medium and a read-only medium; no extra key is declared for either.
     */
    public static final String COM_PARROT_ACTION_MEDIA_ERROR_READ_ONLY = "com.renrinix.media_error_read_only";

}
