package com.talmefen.app.home
