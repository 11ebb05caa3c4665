package com.cyrevo.smartscale;

/**
 * Marks the classes whose members are read by name (ORMLite, Gson) and must keep them.
 */
public interface DontProguard {
}
