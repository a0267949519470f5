// Stand-in for Mine Mine no Mi's SourceHakiNature: the kind of haki an ability's damage carries.
package xyz.pixelatedw.mineminenomi.api.damagesource;

public enum SourceHakiNature { HARDENING, UNKNOWN }
