package com.welriro.dev6.ShantiSudhapark;

/**
 * Element type of the event list GridAdapter is given; nothing reads its members.
 */
public class EventObjects {
}
