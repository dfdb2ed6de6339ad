package com.zalrofen.models

class CNFailure<out E>(val error: CNError<E>) : CNResultBase<Nothing, E>()
