/*
 * Implements several ExoPlayer interfaces and one dialog listener in one class, with the type
 * field choosing what each method does. As an extractors factory it builds an array holding the
 * extractor for one container format. As a DRM event consumer it reports keys removed, keys
 * restored or session released. As an ID3 frame predicate only type 15 accepts frames, and as a
 * dialog listener it dismisses the dialog. The release, activity result and iteration-finished
 * methods do nothing for any type.
 */
package app.cleaner.ui;

import android.app.Dialog;
import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import contracts.DialogHandle;
import dialog.BaseDialog;

import java.util.Map;
import java.util.Objects;

public final class MediaExtractorFactory implements
    ExtractorsFactory, Id3Decoder.FramePredicate,
    DrmSessionManager.DrmSessionReference,
    BaseDialog.OnClickListener,
    Consumer, ListenerSet.IterationFinishedEvent {
    /**
     * The number in each constant's name equals its type, which decides the branch in every
     * method.
     */
    public final static MediaExtractorFactory KIND_0 = new MediaExtractorFactory(0);
    public final static MediaExtractorFactory KIND_1 = new MediaExtractorFactory(1);
    public final static MediaExtractorFactory KIND_2 = new MediaExtractorFactory(2);
    public final static MediaExtractorFactory KIND_4 = new MediaExtractorFactory(4);
    public final static MediaExtractorFactory KIND_8 = new MediaExtractorFactory(8);
    public final static MediaExtractorFactory KIND_9 = new MediaExtractorFactory(9);
    public final static MediaExtractorFactory KIND_11 = new MediaExtractorFactory(11);
    public final static MediaExtractorFactory KIND_12 = new MediaExtractorFactory(12);
    public final static MediaExtractorFactory KIND_14 = new MediaExtractorFactory(14);
    public final static MediaExtractorFactory KIND_15 = new MediaExtractorFactory(15);
    public final static MediaExtractorFactory KIND_17 = new MediaExtractorFactory(17);
    public final static MediaExtractorFactory KIND_18 = new MediaExtractorFactory(18);
    public final static MediaExtractorFactory KIND_19 = new MediaExtractorFactory(19);
    public final static MediaExtractorFactory KIND_20 = new MediaExtractorFactory(20);
    public final static MediaExtractorFactory KIND_21 = new MediaExtractorFactory(21);
    public final static MediaExtractorFactory KIND_22 = new MediaExtractorFactory(22);
    public final static MediaExtractorFactory KIND_23 = new MediaExtractorFactory(23);
    public final static MediaExtractorFactory KIND_24 = new MediaExtractorFactory(24);
    public final static MediaExtractorFactory KIND_25 = new MediaExtractorFactory(25);
    public final static MediaExtractorFactory KIND_27 = new MediaExtractorFactory(27);
    public final static MediaExtractorFactory KIND_28 = new MediaExtractorFactory(28);
    public final static MediaExtractorFactory KIND_29 = new MediaExtractorFactory(29);
    /**
     * All interface methods read this one value, so it picks the branch in createExtractors,
     * accept and evaluate at once; KIND_15, for example, makes evaluate accept frames, while
     * createExtractors gives it a WavExtractor and accept reports a released session.
     */
    public final int type;

    public MediaExtractorFactory(int type) {
        this.type = type;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and response headers are not consulted, so the chosen extractor depends on type
        // alone.
        return createExtractors();
    }

    public void onActivityResult(Object result) {
    }

    @Override
    public void onClick(DialogHandle dialogHandle, int which) {
        Dialog dialog = ((BaseDialog) dialogHandle).dialog;
        // requireNonNull throws NullPointerException with this message when the handle's dialog
        // was never built.
        Objects.requireNonNull(dialog, "Called method on null Dialog. " +
                "Create dialog using `Builder` before calling on Dialog");
        dialog.dismiss();
    }

    public Extractor[] createExtractors() {
        // Each call builds new extractor instances, so separate sources never share extractor
        // state.
        switch (this.type) {
            case 9: {
                // Type 9 gives an empty array, offering no format at all.
                return new Extractor[0];
            }
            case 10: {
                return new Extractor[]{new AmrExtractor()};
            }
            case 11: {
                return new Extractor[]{new FlacExtractor()};
            }
            case 12: {
                return new Extractor[]{new FlvExtractor()};
            }
            case 13: {
                return new Extractor[]{new MatroskaExtractor()};
            }
            case 14: {
                return new Extractor[]{new Mp3Extractor()};
            }
            case 16: {
                return new Extractor[]{new FragmentedMp4Extractor()};
            }
            case 17: {
                return new Extractor[]{new Mp4Extractor()};
            }
            case 18: {
                return new Extractor[]{new OggExtractor()};
            }
            case 19: {
                return new Extractor[]{new Ac3Extractor()};
            }
            case 20: {
                return new Extractor[]{new Ac4Extractor()};
            }
            case 21: {
                return new Extractor[]{new AdtsExtractor()};
            }
            case 22: {
                return new Extractor[]{new PsExtractor()};
            }
            case 23: {
                return new Extractor[]{new TsExtractor()};
            }
        }
        // Any type without a case, including 0, 15 and 29, falls back to a single WavExtractor.
        return new Extractor[]{new WavExtractor()};
    }

    @Override
    public void accept(Object object) {
        // Type 5 reports removed DRM keys, 6 restored keys, and every other type, such as 0 or 4,
        // a released session.
        switch (this.type) {
            case 5:
                ((DrmSessionEventListener.EventDispatcher) object).drmKeysRemoved();
                return;
            case 6:
                ((DrmSessionEventListener.EventDispatcher) object).drmKeysRestored();
                return;
            default:
                ((DrmSessionEventListener.EventDispatcher) object).drmSessionReleased();
                return;
        }
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (this.type) {
            // When majorVersion is 2 the fourth id is not checked, so a frame matches on its first
            // three ids alone.
            case 15: {
                // accepts only COMM and MLLT frames
                return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                        || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
            }
        }
        // Every type other than 15 returns false for every frame.
        return false;
    }

    @Override
    public void invoke(Object listener, FlagSet flagSet) {
    }

    @Override
    public void release() {
    }
}
