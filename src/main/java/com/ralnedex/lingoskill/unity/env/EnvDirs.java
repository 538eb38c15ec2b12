/*
 * Builds every folder path an Env holds from the app's private files folder and creates each
 * folder on disk as its path is assigned. init is the only entry point and fills the Env's fields
 * in place. Later paths are built from fields set earlier in the same call, so the order of the
 * assignments matters. dir does the creating and hands the path back unchanged, which keeps each
 * assignment to one line.
 */
package com.ralnedex.lingoskill.unity.env;

import android.content.Context;

import java.io.File;

/**
 * Sets up an Env's directories under the app's files folder and creates them. Every course gets
 * data/<code>/ with its downloaded files in data/<code>/main/ (the same codes as the file names,
 * e.g. jpcn, krcnup); story lessons live in data/<code>/story/. Each path ends with "/", since
 * callers append file names.
 */
public final class EnvDirs {
    private EnvDirs() {
    }

    public static void init(Context context, Env env) {
        // The root ends in "/" so every later path is a plain concatenation, e.g. root +
        // "data/jpcn/main/" for jsMainDir.
        String root = context.getFilesDir().getAbsolutePath() + "/";
        env.rootDir = root;
        env.dataDir = dir(root + "data/");
        env.tempDir = dir(root + "temp/");
        env.speechEvalWorkDir = dir(root + "speech/");
        env.feedbackDir = dir(root + "feedback/");
        env.imDir = dir(root + "im/");

        // These lines read env.dataDir and the per-course data fields, so each of those must be
        // set before any line that appends to it.
        env.jsDataDir = dir(env.dataDir + "jpcn/");
        env.jsMainDir = dir(env.jsDataDir + "main/");
        env.koDataDir = dir(env.dataDir + "krcn/");
        env.koMainDir = dir(env.koDataDir + "main/");
        env.enDataDir = dir(env.dataDir + "encn/");
        env.enMainDir = dir(env.enDataDir + "main/");
        env.esDataDir = dir(env.dataDir + "escn/");
        env.esMainDir = dir(env.esDataDir + "main/");
        env.frDataDir = dir(env.dataDir + "frcn/");
        env.frMainDir = dir(env.frDataDir + "main/");
        env.vtDataDir = dir(env.dataDir + "vtcn/");
        env.vtMainDir = dir(env.vtDataDir + "main/");
        env.ptDataDir = dir(env.dataDir + "ptcn/");
        env.ptMainDir = dir(env.ptDataDir + "main/");
        env.deDataDir = dir(env.dataDir + "decn/");
        env.deMainDir = dir(env.deDataDir + "main/");
        // These three courses keep no data-folder field; mkdirs creates the missing parent folder
        // along with main/.
        env.ruMainDir = dir(env.dataDir + "rucn/main/");
        env.itMainDir = dir(env.dataDir + "itcn/main/");
        env.arMainDir = dir(env.dataDir + "ara/main/");
        env.krupupDataDir = dir(env.dataDir + "krcnup/");
        env.krupupMainDir = dir(env.krupupDataDir + "main/");
        env.jpupupDataDir = dir(env.dataDir + "jpcnup/");
        env.jpupupMainDir = dir(env.jpupupDataDir + "main/");

        // Each story folder gets a leadboard/ subfolder, built from the story path set on the line
        // just before it.
        env.jsStoryMainDir = dir(env.jsDataDir + "story/");
        env.jsStoryLeadBoardDir = dir(env.jsStoryMainDir + "leadboard/");
        env.jpupupStoryMainDir = dir(env.jpupupDataDir + "story/");
        env.jpupupStoryLeadBoardDir = dir(env.jpupupStoryMainDir + "leadboard/");
        env.krStoryMainDir = dir(env.koDataDir + "story/");
        env.krStoryLeadBoardDir = dir(env.krStoryMainDir + "leadboard/");
        env.krupupStoryMainDir = dir(env.krupupDataDir + "story/");
        env.krupupStoryLeadBoardDir = dir(env.krupupStoryMainDir + "leadboard/");
        env.esStoryMainDir = dir(env.esDataDir + "story/");
        env.esStoryLeadBoardDir = dir(env.esStoryMainDir + "leadboard/");
        env.frStoryMainDir = dir(env.frDataDir + "story/");
        env.frStoryLeadBoardDir = dir(env.frStoryMainDir + "leadboard/");
        env.deStoryMainDir = dir(env.deDataDir + "story/");
        env.deStoryLeadBoardDir = dir(env.deStoryMainDir + "leadboard/");
        env.ptStoryMainDir = dir(env.ptDataDir + "story/");
        env.ptStoryLeadBoardDir = dir(env.ptStoryMainDir + "leadboard/");
    }

    /**
     * Creates path and any missing parents, and leaves an existing folder as it is, so init can
     * run again on a tree already made. The path is returned as passed, trailing slash included.
     */
    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }
}
