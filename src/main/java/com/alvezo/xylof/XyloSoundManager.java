/*
 * Holds one static SoundPool and two maps: note index to loaded sample id, and note index to the
 * stream id of that index's latest play. initSounds must run first, because every other method
 * uses the pool, maps, context or audio manager it creates. loadSounds or addSound then fill
 * indexes, which playSound and stopSound use, and cleanup releases the pool.
 */
package com.alvezo.xylof;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class XyloSoundManager {

    private static XyloSoundManager _instance;
    private static SoundPool mSoundPool;
    private static HashMap<Integer, Integer> mSoundPoolMap;
    private static HashMap<Integer, Integer> mStreamMap;
    private static AudioManager  mAudioManager;
    private static Context mContext;


    private XyloSoundManager()
    {

    }
    
    /**
     * All state is static, so the returned instance carries no data of its own.
     */
    public static synchronized XyloSoundManager getInstance()
    {
        if(_instance == null)
        {
            _instance = new XyloSoundManager();
        }
        return _instance;
    }

    public static void initSounds(Context theContext) 
    { 
         mContext = theContext;
            // Up to 4 streams can sound at once, all on the music stream.
            mSoundPool =	new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
         mSoundPoolMap = new HashMap<Integer, Integer>(); 
         mStreamMap = new HashMap<Integer, Integer>();
         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
    } 

    public static void addSound(int Index,int SoundID)
    {
         mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }
         
    public static void loadSounds()
    { 
         // Indexes 1 to 8 are the values that a bar's sound_id is expected to name.
         mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.note_c0, 1));
         mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.note_d, 1));
         mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.note_e, 1));
         mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.note_f, 1));
         mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.note_g, 1));
         mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.note_a, 1));
         mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.note_b, 1));
         mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.note_c1, 1));
    } 
    
    public static void playSound(int index, float speed)
    { 
         // The current music volume becomes a fraction of its maximum, and that fraction is used
         // for both channels; for example, 7 of 15 gives about 0.47.
         float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         // Priority 1 and loop 0 make the sound play once. The new stream id replaces any earlier
         // one for this index, so stopSound reaches only the latest play.
         mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed));
    } 
    
    public static void stopSound(int index)
    { 
         // Stops the stream of the index's latest play; an index that has not played has none.
         Integer streamId = mStreamMap.get(index);
         if (streamId != null)
             mSoundPool.stop(streamId);
    } 
    
    public static void cleanup()
    { 
         // Once the pool is null, initSounds must run again before any other call.
         mSoundPool.release(); 
         mSoundPool = null; 
         mSoundPoolMap.clear(); 
         mAudioManager.unloadSoundEffects();
         _instance = null; 
    }    
}
