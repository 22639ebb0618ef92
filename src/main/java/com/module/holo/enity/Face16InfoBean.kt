package com.module.holo.enity

//框信息
data class Face16InfoBean(val face_type_id: String? = null, val style_id: String? = null, val frame_name: String? = null)
