package com.dradenor.yk.camera.wrapper

import java.io.File

/***************************************  import END ****************************************/
internal fun AiQuestionCameraActivity.uploadFile(): File? = prepareSelectionUploadFile()
