package com.milenex.ap;

/**
 * Stands in for one of the native "ap" audio processors (see M5 for the resampler of the same
 * library). MessageSoundManager only keeps a field of this type and never calls it, so it has no
 * members here.
 */
public class M1 {
}
