package com.fenmenix.myvideo.LDNetDiagnoService;

/** Output of an LDNetDiagnoService run: each step's log, then the whole log at the end. */
public interface LDNetDiagnoListener {

    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
