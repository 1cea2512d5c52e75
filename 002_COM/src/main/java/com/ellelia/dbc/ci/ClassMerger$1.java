package com.ellelia.dbc.ci;

/* synthetic class */
class ClassMerger$1 {

}
