// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: a group shared file (type only).
package com.hyphenate.chat;

public class EMMucSharedFile {
}
